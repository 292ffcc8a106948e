package beldetia.marvin.util;

/**
 * The interface through which a host program drives a loaded module: each call names a command
 * and hands over its data.
 */
public interface CallbackIface {

    /**
     * Carries out a command.
     * @param command the name of the command
     * @param data the command's argument, or null
     * @return the command's result, or null when it has none
     */
    Object callback(String command, Object data);
}
