package GUI;

import GUI.Tabels.TablePanel;
import GUI.Tabels.ViewPanel;
import Model.Container;
import Model.Sudoku3D;

import java.awt.GridBagLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The program's window: the three face tables, the 3D view and the game's commands.
 */
public class MainFrame extends JFrame {
    private final Sudoku3D sudoku3D;
    private final TablePanel tablePanel;
    /** The puzzle as it was started, saved beside the current one. */
    private Sudoku3D startSudoku;

    /**
     * Builds and shows the window.
     *
     * @param sudoku3D the puzzle to play
     */
    public MainFrame(Sudoku3D sudoku3D) {
        super("Sudoku 3D");
        this.sudoku3D = sudoku3D;
        startSudoku = sudoku3D.clone();
        ViewPanel viewPanel = new ViewPanel(sudoku3D);
        tablePanel = new TablePanel(sudoku3D, viewPanel);
        setLayout(new GridBagLayout());
        add(tablePanel, tablePanel.getConstraints());
        add(viewPanel, viewPanel.getConstraints());

        JMenu menu = new JMenu("Game");
        addItem(menu, "New game", () -> {
            tablePanel.clearField();
            sudoku3D.reGenerate();
            tablePanel.updateGrids(true);
            tablePanel.update();
            startSudoku = sudoku3D.clone();
        });
        addItem(menu, "Solve", () -> {
            sudoku3D.solve();
            tablePanel.update();
        });
        addItem(menu, "Clear", () -> {
            // A selected cell would write its old entry back while the tables are refreshed.
            tablePanel.loseSelection();
            sudoku3D.cleanField();
            tablePanel.update();
        });
        addItem(menu, "Check", () -> JOptionPane.showMessageDialog(this,
                sudoku3D.isSolved() ? "The sudoku is solved." : "The sudoku is not solved yet."));
        addItem(menu, "Save", () -> {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                try {
                    save(chooser.getSelectedFile());
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(this, "Could not save: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        addItem(menu, "Open", () -> {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                try {
                    open(chooser.getSelectedFile());
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    JOptionPane.showMessageDialog(this, "Not a saved game: " + chooser.getSelectedFile(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        setJMenuBar(menuBar);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        pack();
        setVisible(true);
    }

    private static void addItem(JMenu menu, String name, Runnable command) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(e -> command.run());
        menu.add(item);
    }

    /**
     * Writes the starting puzzle and the current one to the file.
     *
     * @param file the file to write
     * @throws IOException when the file cannot be written
     */
    public void save(File file) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Container(startSudoku, sudoku3D));
        }
    }

    /**
     * Reads a saved game: its start gives the givens, its current puzzle the entries.
     *
     * @param file the file to read
     * @throws IOException when the file cannot be read
     * @throws ClassNotFoundException when the file holds an unknown class
     * @throws ClassCastException when the file holds no saved game
     */
    public void open(File file) throws IOException, ClassNotFoundException {
        Container container;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            container = (Container) in.readObject();
        }
        sudoku3D.swap(container.stratSudoku);
        tablePanel.updateGrids(true);
        sudoku3D.swap(container.currentSudoku);
        tablePanel.update();
        startSudoku = container.stratSudoku;
    }
}
