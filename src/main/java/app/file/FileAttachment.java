/*
 * Pairs a file name with its raw bytes; getContents returns the stored array itself, not a copy.
 */
package app.file;

/**
 * A named file and its contents.
 */
public final class FileAttachment {
  private final String filename;
  private final byte[] contents;

  public FileAttachment(String filename, byte[] contents) {
    this.filename = filename;
    this.contents = contents;
  }

  public String getFilename() {
    return filename;
  }

  public byte[] getContents() {
    return contents;
  }
}
