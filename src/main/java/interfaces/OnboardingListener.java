package interfaces;

/**
 * The onboarding pages' link back to their screen. Listeners cast it to the concrete type to
 * reach that screen.
 */
public interface OnboardingListener {
}
