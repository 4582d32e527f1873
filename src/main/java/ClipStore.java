/*
 * Loads named audio resources into opened Clip objects held in a Vector, then plays one on request
 * by index. Each load appends only on success and then refreshes a cached count, which the index
 * check in playClip uses. playClip blocks the calling thread until the clip finishes and sets a
 * busy flag for that span, which callers can poll.
 */
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;

public class ClipStore {

  private Vector clips = null;
  /**
   * Cached copy of clips.size(), refreshed after every load attempt, so playClip's bounds check
   * matches the Vector.
   */
  private int vsize = 0;
  private boolean busy = false;

  public ClipStore() {
    clips = new Vector();
  }

  public void addtoClipStore(String resourceName) {
    URL url = null;
    AudioInputStream audioInputStream = null;
    Clip clip = null;

    // The name is resolved relative to this class's location, as Class.getResource does.
    url = ClipStore.class.getResource(resourceName);
    if (url == null) {
      System.out.print("Can't find resource "+resourceName+"\n");
    } else {
      try {
        audioInputStream = AudioSystem.getAudioInputStream(url);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A failed read leaves the stream null, so the clip step is skipped.
      if (audioInputStream == null) {
        System.out.print("Can't get data from URL "+url.toString()+"\n");
      } else {
        DataLine.Info info = new DataLine.Info(Clip.class, audioInputStream.getFormat());
        try {
          clip = (Clip) AudioSystem.getLine(info);
          clip.open(audioInputStream);
          // Only fully opened clips are stored, so the indices stay consecutive from zero.
          clips.addElement(clip);
        } catch (LineUnavailableException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          audioInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    vsize = clips.size();
  }

  public boolean isBusy() {
    return busy;
  }

  public int returnStoreSize() {
    return vsize;
  }

  public void playClip(int clipNum) {
    Clip clip = null;

    // With three clips stored, only 0 to 2 play; 3 or -1 is ignored silently.
    if (clipNum < vsize && clipNum >= 0) {
      clip = (Clip) clips.elementAt(clipNum);
      // Stays true for the whole playback, because this method returns only after the clip stops.
      busy = true;
      clip.setFramePosition(0);
      clip.start();
      // wait until playback has begun (or already reached the end), then until it has finished
      while (!clip.isRunning() && clip.getFramePosition() < clip.getFrameLength()) {
        ;
      }
      while (clip.isRunning()) {
        ;
      }
      clip.stop();
      busy = false;
    }
  }
}
