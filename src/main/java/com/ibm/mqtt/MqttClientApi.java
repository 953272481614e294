package com.ibm.mqtt;

/**
 * The <code>MqttClientApi</code> interface describes the methods that can be
 * invoked upon a MQTT v3 client, to publish and subscribe to topics.
 */

public interface MqttClientApi {

    /**
     * Prefix indicating that the protocol is over TCP
     */
    public static final String TCP_PREFIX = "tcp://";

    /**
     * Prefix indicating a local connection
     */
    public static final String LOCAL_PREFIX = "local://";

    /**
     * Sets the callback handler for the client.
     * 
     * @param callback
     *            An instance of a class implementing the MessageCallback
     *            interface.
     */
    public void setCallback(MessageCallback callback);

    /**
     * Connects the client to the specified broker.
     * 
     * @param brokerHostPort
     *            The host and port number, in the form <code>hostname:port</code>
     * @param cleanStart
     *            Requests the broker to perform a clean session.
     * @param keepAliveSeconds
     *            The selected keepalive interval. Measured in seconds.
     * @throws MqttNotConnectedException
     *             A socket error occurred connecting to the MQTT broker
     * @throws MqttPersistenceException
     *             if persistence couldn't be opened
     * @throws MqttException
     *             If the client is in the wrong state to connect
     */
    public void connect(String brokerHostPort, boolean cleanStart,
            short keepAliveSeconds) throws MqttException,
            MqttPersistenceException, MqttBrokerUnavailableException,
            MqttNotConnectedException;

    /**
     * Returns true if the client is connected, otherwise false.
     */
    public boolean isConnected();

    /**
     * Sets the timeout in seconds for control packets.
     * 
     * @param timeout
     */
    public void setTimeout(int timeout);

    /**
     * Flushes the client of pending packets to be sent to the server.
     */
    public void flush();

    /**
     * Connects the client to the specified broker, registering a will message.
     * 
     * @param brokerHostPort
     *            The host and port number, in the form <code>hostname:port</code>
     * @param cleanStart
     *            Requests the broker to perform a clean session.
     * @param keepAliveSeconds
     *            The selected keepalive interval. Measured in seconds.
     * @param willTopic
     *            The topic of the will message
     * @param willQoS
     *            The quality of service of the will message
     * @param willMessage
     *            The will message
     * @param willRetained
     *            Whether the will message is retained
     * @throws MqttNotConnectedException
     *             A socket error occurred connecting to the MQTT broker
     * @throws MqttPersistenceException
     *             if persistence couldn't be opened
     * @throws MqttException
     *             If the client is in the wrong state to connect
     */
    public void connectWithWill(String brokerHostPort, boolean cleanStart,
            short keepAliveSeconds, String willTopic, int willQoS,
            String willMessage, boolean willRetained) throws MqttException,
            MqttPersistenceException, MqttBrokerUnavailableException,
            MqttNotConnectedException;

    /**
     * Publishes a message to a specific topic at the requested quality of
     * service. Returns an integer id which identifies this publish request.
     * 
     * @param topicName
     *            The name of the topic to send the message to
     * @param payload
     *            The message to send
     * @param qos
     *            The quality of service requested
     * @param retained
     * @throws IllegalArgumentException
     *             if the topic or the qos is invalid
     * @throws MqttNotConnectedException
     *             A socket error occurred connecting to the MQTT broker
     * @throws MqttPersistenceException
     *             if persistence couldn't be opened
     * @throws MqttException
     *             If the client is in the wrong state
     */
    public int publish(String topicName, byte[] payload, int qos,
            boolean retained) throws MqttNotConnectedException,
            MqttPersistenceException, MqttException, IllegalArgumentException;

    /**
     * Subscribes to an array of topics at the given quality of service levels.
     * 
     * @param topicNames
     *            An array of topics to subscribe to
     * @param qos
     *            The quality of service requested for each topic
     * @return messageId The messageId that identifies this request.
     * @throws IllegalArgumentException
     *             if the topics or qos are invalid
     * @throws MqttNotConnectedException
     *             A socket error occurred connecting to the MQTT broker
     * @throws MqttException
     *             If the client is in the wrong state
     */
    public int subscribe(String[] topicNames, int[] qos)
            throws MqttNotConnectedException, MqttException,
            IllegalArgumentException;

    /**
     * Unsubscribes from the given array of topics.
     * 
     * @param topicName
     *            array of topics to unsubscribe from
     * @return messageId The messageId that identifies this request.
     * @throws IllegalArgumentException
     *             if the topics are invalid
     */
    public int unsubscribe(String[] topicName)
            throws MqttNotConnectedException, MqttException,
            IllegalArgumentException;

    /**
     * Disconnects from the server.
     * 
     * @throws MqttPersistenceException
     *             if persistence couldn't be closed.
     */
    public void disconnect() throws MqttPersistenceException;

    /**
     * Stops the client from running.
     */
    public void stop();

    /**
     * Starts the client running.
     * 
     * @throws MqttException
     *             If the client is in an incorrect state to be started
     */
    public void start() throws MqttException;

    /**
     * Returns the current state of the MQTT client.
     * 
     * @return clientState - the current state of the client.
     */
    public ClientState getState();

    /**
     * Returns the number of packets that are pending delivery.
     * 
     * @return int number of pending packets
     */
    public int getPendingCount();

    /**
     * Returns the clientId for this client.
     */
    public String getClientId();

    /**
     * Returns true if the message identified by messageId has been
     * acknowledged.
     * 
     * @param messageId
     * @return boolean
     */
    public boolean isAcknowledged(int messageId);

    /**
     * Sends a keepalive message to the server.
     * 
     * @throws MqttException
     */
    public void sendKeepAlive() throws MqttException;

    /**
     * Sets the listener for connection status changes.
     * 
     * @param listener
     */
    public void setListener(ConnectionListener listener);
}
