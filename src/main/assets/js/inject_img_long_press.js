javascript:(function(){var s=document.createElement('script');s.src='[js_location]';document.body.appendChild(s);})();
