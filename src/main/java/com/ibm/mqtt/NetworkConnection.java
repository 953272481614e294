package com.ibm.mqtt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Simple abstraction of a MQTT connection at a byte level.
 */
public interface NetworkConnection {
	
    /**
     * Connects to the specified endpoint.
     * @param brokerHostAndPort the broker to connect to
     * @param keepalive the keepalive interval
     * @throws IOException
     */
    void connect(String brokerHostAndPort, int keepalive) throws IOException;
	
    /**
     * Returns the input stream associated with the connection.
     * @return
     * @throws IOException
     */
    InputStream openInputStream() throws IOException;

    void close() throws IOException;

    void open() throws IOException;

    /**
     * Unlike MqttClientApi.flush, which declares no checked exception, this flush can throw
     * IOException, so a caller linking the two must catch it.
     */
    void flush() throws IOException;

    OutputStream openOutputStream() throws IOException;
}
