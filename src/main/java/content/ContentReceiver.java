package content;

/**
 * What ContentInputConnection hands committed content to; ContentReceiverHolder is the one kind.
 */
public interface ContentReceiver {
}
