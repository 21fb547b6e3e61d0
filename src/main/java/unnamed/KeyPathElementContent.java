/*
 * Joins ContentModifier and Lottie Content into one combined interface type.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

public interface KeyPathElementContent extends ContentModifier, Content {}
