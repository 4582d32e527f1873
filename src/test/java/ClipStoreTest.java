/*
 * Checks that playClip blocks its caller for a clip's full length on every call, reports busy
 * during playback and idle after, and returns at once for indexes outside the store.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClipStoreTest {

  @Test
  public void playClipBlocksForTheWholeClipEachTimeAndSkipsIndexOutside() throws Exception {
    final ClipStore cs = new ClipStore();
    cs.addtoClipStore("test1.wav");
    for (int i = 0; i < 2; i++) {
      Thread player = new Thread() {
        public void run() {
          cs.playClip(0);
        }
      };
      long start = System.nanoTime();
      player.start();
      // Sleeping 200 ms lands halfway through the 0.4 s clip, so isBusy must still be true.
      Thread.sleep(200);
      assertTrue(cs.isBusy());
      player.join();
      // test1.wav lasts 0.4 s
      assertTrue(System.nanoTime() - start >= 400000000L);
      assertFalse(cs.isBusy());
    }
    // The store holds index 0 only, so 1 and -1 lie outside it.
    cs.playClip(1);
    cs.playClip(-1);
    assertFalse(cs.isBusy());
  }
}
