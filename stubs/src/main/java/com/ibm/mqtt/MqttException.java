/*
 * Stand-in for the IBM MQTT client library (com.ibm.mqtt, no Maven artifact): the types that
 * MqttClientApi names. Nothing in the app opens an MQTT connection.
 */
package com.ibm.mqtt;

public class MqttException extends Exception {

    public MqttException() {
    }

    public MqttException(String message) {
        super(message);
    }

    public MqttException(Throwable cause) {
        super(cause);
    }
}
