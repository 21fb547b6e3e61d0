/*
 * Attribute index constants: each Name_attr value is an index into the int array Name. So
 * LoadingImageView_imageAspectRatio, 1, selects the second entry of LoadingImageView, and
 * SignInButton_scopeUris, 2, selects the third entry of SignInButton.
 */
package unnamed;

public final class StyleableIds {

    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    public static final int[] LoadingImageView = {2130968744, 2130969020,
                                                          2130969021};

    public static final int LoadingImageView_circleCrop = 0;

    public static final int LoadingImageView_imageAspectRatio = 1;

    public static final int LoadingImageView_imageAspectRatioAdjust = 2;

    public static final int[] SignInButton = {2130968701, 2130968782,
                                                      2130969373};
}
