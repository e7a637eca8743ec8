package level;

/**
 * How fresh a location fix is, banded by its delay (see SDKVariableManager.updateDelayLevel).
 */
public enum DelayLevel {
    HIGH,
    MIDDLE,
    LOW,
    UNKNOWN
}
