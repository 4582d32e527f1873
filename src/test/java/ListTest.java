/*
 * Starts the program with a list file argument and checks the clip store it builds. Entries that
 * are missing or hold no audio are reported and skipped, and the rest load in list order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.sound.sampled.Clip;

import org.junit.Test;

public class ListTest {

  @Test
  public void oneArgumentLoadsThatListInOrderSkippingMissingAndNonAudio() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    DollAudioPlayer.main(new String[] {"test.list"});
    assertTrue(out.toString().contains("Can't find resource nosuch.wav\n"));
    assertTrue(out.toString().contains("Can't get data from URL "));
    // The clip store is shared in this JVM, so its clips Vector is read by reflection.
    Vector clips = (Vector) DollAudioPlayerTest.field(ClipStore.class, "clips", DollAudioPlayerTest.store());
    assertEquals(2, clips.size());
    // test1.wav holds 3200 frames, clip1.wav 2000
    assertEquals(3200, ((Clip) clips.elementAt(0)).getFrameLength());
    // The two clips have different frame lengths, so these checks also fix their order.
    assertEquals(2000, ((Clip) clips.elementAt(1)).getFrameLength());
  }
}
