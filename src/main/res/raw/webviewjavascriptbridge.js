// Page side of com.netease.cc.js.WebViewJavascriptBridge. The app injects this file into each
// page; it talks to the app through the "_WebViewJavascriptBridge" interface, and the app answers
// through WebViewJavascriptBridge._handleMessageFromJava(messageJSON).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var nativeBridge = window._WebViewJavascriptBridge;
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 0;
    var defaultHandler = null;

    function toText(value) {
        if (value === undefined || value === null) {
            return null;
        }
        return typeof value === 'string' ? value : JSON.stringify(value);
    }

    // Calls the app's handler handlerName with data; responseCallback gets the app's answer.
    function callHandler(handlerName, data, responseCallback) {
        var callbackId = null;
        if (responseCallback) {
            callbackId = 'js_cb_' + (++uniqueId);
            responseCallbacks[callbackId] = responseCallback;
        }
        nativeBridge._handleMessageFromJs(toText(data), null, null, callbackId, handlerName || null);
    }

    function send(data, responseCallback) {
        callHandler(null, data, responseCallback);
    }

    // Lets the app call handlerName on the page.
    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function init(handler) {
        defaultHandler = handler;
    }

    function handleMessageFromJava(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
                delete responseCallbacks[message.responseId];
            }
            return;
        }
        var respond = null;
        if (message.callbackId) {
            var callbackId = message.callbackId;
            respond = function (responseData) {
                nativeBridge._handleMessageFromJs(null, callbackId, toText(responseData), null, null);
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromJava: handleMessageFromJava
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
