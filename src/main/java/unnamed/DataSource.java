package unnamed;

import android.net.Uri;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Provides a stream of data.
 */
public interface DataSource {

  /** Factory for {@link DataSource} instances. */
  interface Factory {
    /** Creates a {@link DataSource} instance. */
    DataSource createDataSource();
  }

  
  /**
   * Opens the source that requestSpec describes and returns a long. Failures surface as one of the
   * source-specific exceptions listed, or as a parse or encoding error.
   */
  long open(RequestSpec requestSpec) throws ParserException, AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, DataSourceException, FileDataSource.FileDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, UnsupportedEncodingException;

  /**
   * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at
   * index {@code offset}.
   *
   * @param buffer The buffer into which the read data should be stored.
   * @param offset The start offset into {@code buffer} at which data should be written.
   * @param length The maximum number of bytes to read.
   */
  int read(byte[] buffer, int offset, int length) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException;

  
  /**
   * Returns the Uri of this source.
   */
  Uri getUri();

  
  /**
   * Maps each header name to all of its values, so a repeated header keeps every value.
   */
  Map<String, List<String>> getResponseHeaders();


  /**
   * Registers the given StateCallback with this source.
   */
  void addTransferListener(StateCallback state);

  
  /**
   * Releases the source. The declared exceptions match read's, except that no UDP exception is
   * listed.
   */
  void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, RawResourceDataSource.RawResourceDataSourceException, HttpDataSourceException;
}
