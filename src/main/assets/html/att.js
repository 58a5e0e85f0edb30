/* Injected into the 看看赚 and random-search article pages (EverydayTaskDetailActivity,
 * SearchHotDetailActivity): reports the article the page shows as aitoutiao_action=<url> in an
 * address the page opens, which the screen reads and cancels: each time the page's address changes
 * without a load, and when the screen calls getUrl() on the back key. The script is loaded as one
 * javascript: line, so every statement ends with a semicolon and comments use this form. */
function getUrl() {
	location.href = location.protocol + '//' + location.host + '/?aitoutiao_action=' + location.href;
}
(function () {
	var shown = location.href;
	setInterval(function () {
		if (location.href != shown) {
			shown = location.href;
			getUrl();
		}
	}, 1000);
})();
