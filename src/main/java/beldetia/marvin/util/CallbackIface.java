package beldetia.marvin.util;

/** Receiver of named messages. */
public interface CallbackIface {
	/**
	 * cmd names the message; what arg and the result mean depends on it.
	 */
	Object callback(String cmd, Object arg);
}
