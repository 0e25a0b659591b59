/*
 * Sets titleView from the current page, then refreshes the web view and raises titleChanged
 * whichever title was chosen.
 */
package com.solsatra.android.ANMP.GloftUFHM;

class TitleUpdater implements Runnable {
    final GLiveMain.GLiveJavaScriptInterface javaScriptInterface;

    TitleUpdater(GLiveMain.GLiveJavaScriptInterface javaScriptInterface) {
        this.javaScriptInterface = javaScriptInterface;
    }

    @Override
    public void run() {
        if (GLiveMain.showingTwitter) {
            GLiveMain.titleView.setText("Twitter");
        } else if (GLiveMain.showingFacebook) {
            GLiveMain.titleView.setText("Facebook");
        } else if (this.javaScriptInterface.pageIndex <= 0 || GLiveMain.pageTitles[this.javaScriptInterface.pageIndex - 1] == null) {
            GLiveMain.titleView.setText("");
        } else {
            GLiveMain.titleView.setText(GLiveMain.pageTitles[this.javaScriptInterface.pageIndex - 1]);
        }
        GLiveMain.updateWebView();
        GLiveMain.titleChanged = true;
    }
}
