/*
 * Hosts one PdfViewFragment. start() puts a PDF file name and a title into the launching Intent,
 * and onCreate reads them back and places the fragment in R.id.container.
 */
package com.ralvevex.app11508.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    companion object {
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun start(context: Context, pdfFileName: String, title: String) {
            val starter = Intent(context, PoliciesActivity::class.java)
                .putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
                .putExtra(TITLE_EXTRA, title)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)

        // A missing extra becomes an empty string, so the fragment is still created and gets an
        // empty file name or title.
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""
        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""

        // replace() swaps out any fragment already in the container, including one restored after
        // recreation. The commit is allowed even after the activity's state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PdfViewFragment.newInstance(pdfFileName, title), PdfViewFragment.TAG)
            .commitAllowingStateLoss()
    }
}
