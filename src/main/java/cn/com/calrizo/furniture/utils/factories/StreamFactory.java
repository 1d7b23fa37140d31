/*
 * Singleton factory that opens a file as a FileInputStream wrapped in a BufferedInputStream; a
 * file that cannot be opened throws FileNotFoundException, and the caller must close the stream.
 */
package cn.com.calrizo.furniture.utils.factories;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Produces streams.
 */
@Singleton
public class StreamFactory {

    @Inject
    public StreamFactory() {
    }

    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        return new BufferedInputStream(new FileInputStream(file));
    }
}
