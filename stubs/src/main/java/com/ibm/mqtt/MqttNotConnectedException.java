/*
 * Stand-in for the IBM MQTT client library (com.ibm.mqtt, no Maven artifact): the types that
 * MqttClientApi names. Nothing in the app opens an MQTT connection.
 */
package com.ibm.mqtt;

public class MqttNotConnectedException extends MqttException {

    public MqttNotConnectedException() {
    }

    public MqttNotConnectedException(String message) {
        super(message);
    }
}
