/*
 * Stand-in for the IBM MQTT client library (com.ibm.mqtt, no Maven artifact): the types that
 * MqttClientApi names. Nothing in the app opens an MQTT connection.
 */
package com.ibm.mqtt;

/** State of a client connection, as MqttClientApi.getState reports it. */
public enum ClientState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
