/* Injected into the search result page (HotWordDetailActivity): reports the result the page opens
 * as aitoutiao_action=<url> in an address the page opens, which the screen reads and cancels, each
 * time the page's address changes without a load. The script is loaded as one javascript: line, so
 * every statement ends with a semicolon and comments use this form. */
(function () {
	var shown = location.href;
	setInterval(function () {
		if (location.href != shown) {
			shown = location.href;
			location.href = location.protocol + '//' + location.host + '/?aitoutiao_action=' + shown;
		}
	}, 1000);
})();
