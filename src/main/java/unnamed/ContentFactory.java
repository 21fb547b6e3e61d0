package unnamed;

public interface ContentFactory {
  /**
   * Creates a Content bound to the given drawable and layer.
   */
  Content createContent(LottieDrawable drawable, BaseLayer layer);
}
