package unnamed;

import java.io.InputStream;

/**
 * One file of a multipart upload: its content, and a name and extension (with the dot) that make
 * up the file name sent.
 */
public class UploadPart {
    public InputStream inputStream;
    public String name;
    public String extension;
}
