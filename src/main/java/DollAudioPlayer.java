/*
 * Reads a list of audio resource names, one per line, loads each into a shared ClipStore, and
 * shows a label over a green canvas. A single click on the canvas picks a random stored clip and
 * plays it. The program runs either as an applet or through main, which sets the application flag
 * and list name before calling init, adds the panel to its own frame, and adds a quit button.
 * Closing the window or pressing the button ends the JVM.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

public class DollAudioPlayer extends Applet 
                             implements MouseListener, 
                                        ActionListener, 
                                        WindowListener  {

  /**
   * The window that holds the panel when run through main.
   */
  private static Frame frm = null;
  private static ClipStore cs = new ClipStore();
  /**
   * Set only by main, before init runs, to decide whether the quit button is added.
   */
  private static boolean isApplication = false;
  /**
   * Default list resource; main replaces it when given exactly one argument.
   */
  private static String listResource = new String("audio.list");
  /**
   * Clip count kept as a double so it can scale the random fraction directly.
   */
  private static double cn = 0;
  private static Random rand = new Random();

  public void init() {
    Button quitButton = null;
    Canvas canvas = null;
    // All clips must be loaded before the store size is read into cn below.
    Vector filenames = readInList(listResource);
    for (int i = 0; i < filenames.size(); i++) {
      cs.addtoClipStore((String)filenames.elementAt(i));
    }
    cn = cs.returnStoreSize();
    if (isApplication == false) {
      frm = new Frame();
    }
    quitButton = new Button("Close Doll Audio Player");
    quitButton.addActionListener(this);
    canvas = new Canvas();
    canvas.setBackground(Color.green);
    canvas.setSize(300,300);
    canvas.addMouseListener(this);
    setLayout(new BorderLayout(15, 15));
    add(new Label("Click in green area below to play random sound clip", Label.CENTER), BorderLayout.NORTH);
    add(canvas, BorderLayout.CENTER);
    if (isApplication == true) {
      add(quitButton, BorderLayout.SOUTH);
    }
    setSize(getPreferredSize());
    this.setVisible(true);
  }

  public static void main(String[] parms) {
    // Must be set before init so that init adds the quit button.
    isApplication = true;
    if (parms.length == 1) {
      listResource = parms[0];
    }
    frm = new Frame("Doll Audio Player Application");
    DollAudioPlayer dap = new DollAudioPlayer();
    frm.addWindowListener(dap);
    dap.init();
    dap.start();
    frm.add(dap);
    frm.pack();
    frm.setVisible(true);
  }

  private Vector readInList(String listFileName) {
    URL listUrl = null;
    InputStream listInputStream = null;
    BufferedReader in = null;
    String aLine = null;
    Vector returnValue = new Vector();

    listUrl = DollAudioPlayer.class.getResource(listFileName);
    if (listUrl == null) {
      // A missing list ends the whole program, whereas a list that cannot be opened yields an
      // empty list and no clips.
      System.out.print("Can't find resource "+listFileName+"\n"+"Check the name of the list and try again\n"+"Will now exit program");
      System.exit(1);
    } else {
      try {
        listInputStream = listUrl.openStream();
      } catch (IOException e) {
        System.out.print("Can't open "+listUrl.toString()+"\n");
        return returnValue;
      }
    }
    in = new BufferedReader(new InputStreamReader(listInputStream));
    try {
      aLine = null;
      System.out.print("Reading audio clip listing\n");
      // Every line, blank ones included, becomes a resource name handed to the clip store.
      while ((aLine=in.readLine()) != null) {
        System.out.print(aLine+"\n");
        returnValue.addElement(aLine);
      }
    } catch (IOException e) {
      // A read error keeps the lines gathered so far.
      ;
    }
    try {
      in.close();
    } catch (IOException e) {
      ;
    }
    return returnValue;
  }

  public void actionPerformed(ActionEvent e) {
    // Matches the quit button's label, ignoring case.
    if (e.getActionCommand().equalsIgnoreCase("Close Doll Audio Player")) {
      System.exit(0);
    }
  }

  public void mouseClicked(MouseEvent e) {
    int waveFileNumber = 0;

    // Double clicks are ignored, and so are clicks while the store reports playback.
    if ((cs.isBusy() == false) && (e.getClickCount() == 1)) {
      // With cn = 4 and nextDouble() = 0.73, 2.92 floors to index 2, so indices fall in 0 to cn-1;
      // with cn = 0 the index is 0, which playClip rejects.
      waveFileNumber = (int)Math.floor(rand.nextDouble()*cn);
      System.out.print("Playing clip: "+waveFileNumber+"\n");
      cs.playClip(waveFileNumber);
    }
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    // Closing the frame ends the JVM, since nothing else disposes of it.
    System.exit(0);
  }
}
