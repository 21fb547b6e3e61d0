package unnamed;

public abstract class StringPayload implements MessageBase.MessageItem {

    public final String text;

    public StringPayload(final String text) {
        this.text = text;
    }

    @Override
    public byte[] toByteArray() {
        return ParcelUtils2.toByteArray(this);
    }

    @Override
    public int describeContents() {
        // The payload is only a string and holds no file descriptors.
        return 0;
    }

    public String toString() {
        // Returns the raw text, which may be null.
        return text;
    }

    @Override
    public Format toMessage() {
        return ParcelUtils2.toMessage(this);
    }

}
