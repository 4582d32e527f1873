import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Does an applet host's part, since current JDKs have none: creates DollAudioPlayer, calls init
 * and start, and shows it in a window of its own; closing the window ends the applet.
 * Run from the build output: java -cp target/classes examples/AppletHost.java
 */
public class AppletHost {

  public static void main(String[] args) {
    final DollAudioPlayer applet = new DollAudioPlayer();
    Frame frame = new Frame("Doll Audio Player Applet");
    applet.init();
    applet.start();
    frame.add(applet);
    frame.pack();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    frame.setVisible(true);
  }
}
