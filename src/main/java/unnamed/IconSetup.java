package unnamed;

/**
 * What a map icon widget sets up on itself while BaseIconView is being built: its icon and its
 * background. Each returns true once it has set its part.
 */
public interface IconSetup {
    boolean setupIcon();

    boolean setupBackground();
}
