package asn.ark.miband8.models;

import com.parse.ParseObject;

/**
 * An announcement row of messagesForMIBand8: the app version it is for, its text and its channel.
 */
public class Messages {
    public String version;
    public String message;
    public int channel;

    public Messages(ParseObject object) {
        version = object.getString("version");
        message = object.getString("message");
        channel = object.getInt("channel");
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public int getChannel() {
        return channel;
    }
}
