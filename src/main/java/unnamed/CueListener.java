/*
 * Callback that receives the current list of subtitle cues in one call.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import java.util.List;

public interface CueListener {

  void onCues(List<Cue> cues);
}
