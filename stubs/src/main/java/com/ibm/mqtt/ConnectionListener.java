/*
 * Stand-in for the IBM MQTT client library (com.ibm.mqtt, no Maven artifact): the types that
 * MqttClientApi names. Nothing in the app opens an MQTT connection.
 */
package com.ibm.mqtt;

/** Told when the connection to the broker is lost. */
public interface ConnectionListener {
}
