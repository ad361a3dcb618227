package galsabex;

/**
 * A message between agents; its code is one of Settings.MESSAGE_TYPE.
 */
public class Message {

	private int message = Settings.MESSAGE_TYPE.NO_MESSAGE;

	public int getMessage() {
		return message;
	}
}
