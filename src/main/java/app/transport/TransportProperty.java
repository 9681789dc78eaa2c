/*
 * Keys for TransportProperties.values; toString returns the label, for example "dataChannel".
 */
package app.transport;

public enum TransportProperty {
	PRIORITY("priority"),
	DATA_CHANNEL("dataChannel"),
	DATA_CHANNEL_RELIABILITY("dataChannelReliability");

	public final String label;

	private TransportProperty(String label) {
		this.label = label;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
