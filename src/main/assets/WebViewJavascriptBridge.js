// WebViewJavascriptBridge: the page side of the H5 <-> native task bridge (webview/core).
// EWebViewEngine reads this file once and EWebViewImpl injects it as "javascript:<file>" when a
// page logs "zhiniao://__BRIDGE_LOADED__". The reader ends each line with "%0A" (a line break once
// the javascript: URL is decoded; a raw one would be dropped from the URL) and drops whole-line //
// comments.
//
// Protocol (messages travel through console.log, which native reads in onConsoleMessage):
//   page -> native: callHandler queues {handlerName, data, successCallbackId, failCallbackId} and
//     logs "zhiniao://__QUEUE_MESSAGE__"; native then runs _fetchQueue(), which logs
//     "zhiniao://return/_fetchQueue/" + the URI-encoded JSON array of queued messages.
//   native -> page: _handleMessageFromNative({responseId, state, responseData}, isLongConnection)
//     calls the callback registered under responseId (state 0 success, 1 failure); a
//     long-connection task keeps its callbacks for further answers.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }

    var SCHEME = 'zhiniao://';
    var QUEUE_HAS_MESSAGE = SCHEME + '__QUEUE_MESSAGE__';
    var RETURN_FETCH_QUEUE = SCHEME + 'return/_fetchQueue/';

    var sendMessageQueue = [];
    var responseCallbacks = {};
    var uniqueId = 1;

    function callHandler(handlerName, data, onSuccess, onFail) {
        var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
        var message = {
            handlerName: handlerName,
            data: data || {},
            successCallbackId: callbackId + '_success',
            failCallbackId: callbackId + '_fail'
        };
        responseCallbacks[message.successCallbackId] = { id: callbackId, fn: onSuccess };
        responseCallbacks[message.failCallbackId] = { id: callbackId, fn: onFail };
        sendMessageQueue.push(message);
        console.log(QUEUE_HAS_MESSAGE);
    }

    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        console.log(RETURN_FETCH_QUEUE + encodeURIComponent(messageQueueString));
    }

    function _handleMessageFromNative(response, isLongConnection) {
        var message = typeof response === 'string' ? JSON.parse(response) : response;
        if (!message || !message.responseId) {
            return;
        }
        var callback = responseCallbacks[message.responseId];
        if (!callback) {
            return;
        }
        if (!isLongConnection || isLongConnection === 'false') {
            delete responseCallbacks[callback.id + '_success'];
            delete responseCallbacks[callback.id + '_fail'];
        }
        if (typeof callback.fn === 'function') {
            callback.fn(message.responseData, message.state);
        }
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    // pages that asked before the bridge existed
    var waiting = window.WVJBCallbacks || [];
    delete window.WVJBCallbacks;
    for (var i = 0; i < waiting.length; i++) {
        waiting[i](window.WebViewJavascriptBridge);
    }

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
