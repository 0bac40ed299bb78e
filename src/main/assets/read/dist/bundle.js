// Read mode's page script: NormalViewImpl appends it to the page once and then calls
// getIsProbablyReaderable(). A page counts as readable when it holds enough paragraph text; the
// answer goes to the "jsobject" bridge, and a readable page's title, url and text follow it.
(function () {
  function paragraphs() {
    var nodes = document.querySelectorAll('p, pre, article');
    var found = [];
    for (var i = 0; i < nodes.length; i++) {
      var text = (nodes[i].textContent || '').trim();
      if (text.length >= 80) found.push(nodes[i]);
    }
    return found;
  }

  window.getIsProbablyReaderable = function () {
    var found = paragraphs();
    var total = 0;
    for (var i = 0; i < found.length; i++) total += found[i].textContent.trim().length;
    var readable = found.length >= 2 && total >= 400;
    if (window.jsobject) {
      window.jsobject.onReadableCallback(readable);
      if (readable) {
        var html = '';
        var text = '';
        for (var j = 0; j < found.length; j++) {
          html += '<p>' + found[j].innerHTML + '</p>';
          text += found[j].textContent.trim() + '\n';
        }
        window.jsobject.onArticleBeanCallback(JSON.stringify({
          title: document.title, url: location.href, content: html, textContent: text
        }));
      }
    }
    return readable;
  };
})();
