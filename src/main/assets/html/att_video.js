/* Injected into the news/video detail page (DetailNewActivity): reports whether the page has a video
 * and what the video does, as aitoutiao_action=<action> in an address the page opens, which the
 * detail screen reads and cancels. The script is loaded as one javascript: line, so every statement
 * ends with a semicolon and comments use this form. */
(function () {
	function report(action) {
		location.href = location.protocol + '//' + location.host + '/?aitoutiao_action=' + action;
	}
	var videos = document.getElementsByTagName('video');
	if (videos.length == 0) {
		report('noVideo');
		return;
	}
	report('hasVideo');
	var actions = ['play', 'pause', 'ended', 'durationchange'];
	for (var i = 0; i < videos.length; i++) {
		for (var j = 0; j < actions.length; j++) {
			videos[i].addEventListener(actions[j], function (event) {
				report(event.type);
			});
		}
	}
})();
