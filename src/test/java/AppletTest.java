/*
 * Starts the applet as a host would, init then start, and checks that it holds only a label and a
 * canvas, with no quit button, and loads four clips.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Label;

import org.junit.Test;

public class AppletTest {

  @Test
  public void hostStartShowsLabelAndCanvasWithoutQuitButton() throws Exception {
    DollAudioPlayer applet = new DollAudioPlayer();
    applet.init();
    applet.start();
    Component[] parts = applet.getComponents();
    assertEquals(2, parts.length);
    assertTrue(parts[0] instanceof Label);
    assertTrue(parts[1] instanceof Canvas);
    // The store sits in a static field, so the count reflects the clip load done by this applet's
    // start-up.
    assertEquals(4, DollAudioPlayerTest.store().returnStoreSize());
  }
}
