/*
 * Holds a list of DocumentData keyframes, and createAnimation hands them to a new
 * DocumentKeyframeAnimation2 that animates those values.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

// Classe para os valores de keyframes de documentos
public class DocumentKeyframeAnimation extends KeyframeValues<DocumentData, DocumentData> {

    //construtor
    public DocumentKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        // Each call builds a new animation object over the same keyframes list.
        return new DocumentKeyframeAnimation2(keyframes);
    }
}
