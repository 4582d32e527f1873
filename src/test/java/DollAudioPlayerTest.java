/*
 * Drives the application through its main entry point and checks its AWT layout, clip count, click
 * handling and exit statuses. One program instance, started once before all tests, is shared by
 * the in-process tests. Its printed output goes into a buffer that tests reset before reading. The
 * clip store is read from a static field through reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program started through main with no argument. Jobs that end the program run in a child
 * JVM, through this class's own main.
 */
public class DollAudioPlayerTest {

  /**
   * Holds all that System.out prints once startProgram redirects it.
   */
  private static ByteArrayOutputStream out = new ByteArrayOutputStream();
  private static Container applet = null;

  @BeforeClass
  public static void startProgram() {
    System.setOut(new PrintStream(out, true));
    applet = startAndFindApplet();
  }

  /**
   * Only a frame with the application's title that is showing counts. Returns that frame's first
   * child, the applet container, or null when none matches.
   */
  static Container startAndFindApplet() {
    DollAudioPlayer.main(new String[0]);
    for (Frame f : Frame.getFrames()) {
      if ("Doll Audio Player Application".equals(f.getTitle()) && f.isShowing()) {
        return (Container) f.getComponent(0);
      }
    }
    return null;
  }

  /**
   * Reads a declared field even when it is not public; pass null as from for a static field.
   */
  static Object field(Class owner, String name, Object from) throws Exception {
    Field f = owner.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(from);
  }

  /**
   * cs is static on DollAudioPlayer, hence the null receiver.
   */
  static ClipStore store() throws Exception {
    return (ClipStore) field(DollAudioPlayer.class, "cs", null);
  }

  @Test
  public void startShowsLabelCanvasAndQuitButtonWithFourClips() throws Exception {
    assertEquals("Click in green area below to play random sound clip", ((Label) applet.getComponent(0)).getText());
    assertEquals(Color.green, applet.getComponent(1).getBackground());
    assertEquals("Close Doll Audio Player", ((Button) applet.getComponent(2)).getLabel());
    assertEquals(4, store().returnStoreSize());
  }

  @Test
  public void singleClickPlaysOneClipAndDoubleClickPlaysNone() {
    Component canvas = applet.getComponent(1);
    out.reset();
    long start = System.nanoTime();
    // dispatchEvent runs the handler on this thread, so elapsed time of at least 0.25 s shows that
    // a click count of 1 waits until the clip ends.
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false));
    // each default clip lasts 0.25 s
    assertTrue(System.nanoTime() - start >= 250000000L);
    // The handler must print only "Playing clip: " and an index. Stripping the prefix leaves a
    // number such as 2, which must lie from 0 to 3 for four clips.
    int clipNum = Integer.parseInt(out.toString().replace("Playing clip: ", "").trim());
    assertTrue(clipNum >= 0 && clipNum < 4);
    out.reset();
    // A click count of 2 must print nothing, so no clip plays.
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 2, false));
    assertEquals("", out.toString());
  }

  /**
   * Runs mainClass with arg in a new JVM using this JVM's java executable and class path. Its
   * error stream is merged into standard output and copied into out, and its exit status is
   * returned. Reading to the end before waitFor keeps the child from stalling on a full pipe.
   */
  static int runChild(String mainClass, String arg) throws Exception {
    String[] cmd = {System.getProperty("java.home")+"/bin/java", "-cp", System.getProperty("java.class.path"), mainClass, arg};
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    out.reset();
    p.getInputStream().transferTo(out);
    return p.waitFor();
  }

  @Test(timeout = 60000)
  public void missingListExitsWithOneAndQuitButtonOrClosingWithZero() throws Exception {
    // A list that cannot be found must end the program with status 1 after printing this message.
    assertEquals(1, runChild("DollAudioPlayer", "nosuch.list"));
    assertTrue(out.toString().contains("Can't find resource nosuch.list\n"));
    // Status 0 shows that the program exited by itself before the child's main reached exit(3).
    assertEquals(0, runChild("DollAudioPlayerTest", "quit"));
    assertEquals(0, runChild("DollAudioPlayerTest", "close"));
  }

  /**
   * In the child JVM: starts the program, then presses its quit button or closes its window.
   * Status 3 tells that neither ended the program.
   */
  public static void main(String[] how) {
    Container started = startAndFindApplet();
    if (how[0].equals("quit")) {
      // Component 2 is the quit button, as the layout test checks.
      Button quit = (Button) started.getComponent(2);
      quit.dispatchEvent(new ActionEvent(quit, ActionEvent.ACTION_PERFORMED, quit.getActionCommand()));
    } else {
      Frame frame = (Frame) started.getParent();
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }
    System.exit(3);
  }
}
