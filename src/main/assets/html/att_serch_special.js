/* Injected into the search page (WebSerchSpecialView) when it has loaded: hands the page's search
 * address to the view's JS object, which keeps it as the search address, and logs it. The script is
 * loaded as one javascript: line, so every statement ends with a semicolon and comments use this form. */
(function () {
	WebSerchSpecialView.log('search url ' + location.href);
	WebSerchSpecialView.setUrl(location.href);
})();
