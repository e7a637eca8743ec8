/*
 * Builds a TreeNode for one Lottie layer within a given LottieContext.
 */
package unnamed;

public interface ContentFactory {
    TreeNode createContent(LottieContext lottieContext, com.airbnb.lottie.model.layer.a layer);
}
