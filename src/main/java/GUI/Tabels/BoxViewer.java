package GUI.Tabels;

import Model.Cell;
import Model.Sudoku;
import Model.Sudoku3D;

import com.jme3.app.SimpleApplication;
import com.jme3.material.Material;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Quad;
import com.jme3.texture.Image;
import com.jme3.texture.Texture2D;
import com.jme3.texture.image.ColorSpace;
import com.jme3.texture.plugins.AWTLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * The 3D view: a box whose three visible sides show the front, side and upper faces, each drawn
 * into an image that textures its side. The sides meet at the shared block.
 */
public class BoxViewer extends SimpleApplication {
    private static final int CELL = 40;
    private static final float EDGE = 2f;

    private final Sudoku3D sudoku;
    /** The drawn front, side and upper faces. */
    final BufferedImage[] images = new BufferedImage[3];
    /** Set once the scene is built. */
    private volatile Texture2D[] textures;

    /**
     * @param sudoku the puzzle to show
     */
    public BoxViewer(Sudoku3D sudoku) {
        this.sudoku = sudoku;
    }

    /**
     * Builds the box and places a fixed camera on the corner where its three shown sides meet.
     */
    @Override
    public void simpleInitApp() {
        flyCam.setEnabled(false);
        setDisplayFps(false);
        setDisplayStatView(false);

        // The common corner is (0, EDGE, EDGE): the front's top-left, the side's top-right and
        // the upper's bottom-right.
        Quaternion[] rotations = {
                Quaternion.IDENTITY,
                new Quaternion().fromAxes(Vector3f.UNIT_Z, Vector3f.UNIT_Y, Vector3f.UNIT_X.negate()),
                new Quaternion().fromAxes(Vector3f.UNIT_Z, Vector3f.UNIT_X, Vector3f.UNIT_Y)};
        Vector3f[] places = {new Vector3f(0, 0, EDGE), Vector3f.ZERO, new Vector3f(0, EDGE, 0)};
        Sudoku[] faces = faces();
        Texture2D[] created = new Texture2D[faces.length];
        for (int i = 0; i < faces.length; i++) {
            images[i] = new BufferedImage(9 * CELL, 9 * CELL, BufferedImage.TYPE_3BYTE_BGR);
            created[i] = new Texture2D(draw(faces[i], images[i]));
            Material material = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
            material.setTexture("ColorMap", created[i]);
            Geometry geometry = new Geometry("face" + i, new Quad(EDGE, EDGE, true));
            geometry.setMaterial(material);
            geometry.setLocalRotation(rotations[i]);
            geometry.setLocalTranslation(places[i]);
            rootNode.attachChild(geometry);
        }
        cam.setLocation(new Vector3f(-2, 4, 4));
        cam.lookAt(new Vector3f(EDGE / 2, EDGE / 2, EDGE / 2), Vector3f.UNIT_Y);
        textures = created;
    }

    /**
     * Redraws each face whose isChanged is set and clears the flag; does nothing while the solver
     * runs or before the scene is built.
     */
    @Override
    public void simpleUpdate(float tpf) {
        Texture2D[] current = textures;
        if (current == null || sudoku.isUpdated()) {
            return;
        }
        Sudoku[] faces = faces();
        for (int i = 0; i < faces.length; i++) {
            if (faces[i].isChanged) {
                faces[i].isChanged = false;
                current[i].setImage(draw(faces[i], images[i]));
            }
        }
    }

    private Sudoku[] faces() {
        return new Sudoku[]{sudoku.getFrontSudoku(), sudoku.getSideSudoku(), sudoku.getUpperSudoku()};
    }

    /**
     * Draws the face as its table shows it, in the tables' colours.
     */
    private static Image draw(Sudoku face, BufferedImage image) {
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, CELL * 2 / 3));
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 9; column++) {
                Cell cell = face.getCell(row, column);
                if (!cell.isChangable) {
                    graphics.setColor(Color.GRAY);
                } else if (cell.isSelected()) {
                    graphics.setColor(Color.YELLOW);
                } else if (cell.isIsSpecial()) {
                    graphics.setColor(new Color(125, 117, 255));
                } else {
                    graphics.setColor(Color.WHITE);
                }
                graphics.fillRect(column * CELL, row * CELL, CELL, CELL);
                graphics.setColor(Color.BLACK);
                graphics.drawRect(column * CELL, row * CELL, CELL, CELL);
                if (!cell.isNull()) {
                    graphics.drawString(String.valueOf(cell.getValue()), column * CELL + CELL / 3, row * CELL + CELL * 3 / 4);
                }
            }
        }
        for (int line = 0; line <= 9; line += 3) {
            graphics.fillRect(line * CELL - 2, 0, 4, 9 * CELL);
            graphics.fillRect(0, line * CELL - 2, 9 * CELL, 4);
        }
        graphics.dispose();
        Image result = new AWTLoader().load(image, false);
        // The colours are shown as drawn, as in the tables.
        result.setColorSpace(ColorSpace.Linear);
        return result;
    }
}
