/*
 * Downloads a PDF named in the fragment's arguments and shows it in the layout's pdfView. onAttach
 * gets the file repository and brand colour from the host activity, which must implement
 * BaseContract. onViewCreated starts the download. On success the response is saved to a local
 * file and loaded into the viewer; on failure only the progress bar is hidden. onResume sets the
 * activity title from the arguments, and onDestroyView cancels the download job.
 */
package com.ralvevex.app11508.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.util.saveResponseToFile
import java.io.File
import kotlinx.android.synthetic.main.fragment_pdf_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PdfViewFragment : Fragment() {

    companion object {
        /**
         * Every download is saved under this fixed name, whatever PDF name was requested.
         */
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        val TAG: String = PdfViewFragment::class.java.simpleName

        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            val bundle = Bundle().apply {
                putString(PDF_FILE_NAME_EXTRA, pdfFileName)
                putString(TITLE_EXTRA, title)
            }
            return PdfViewFragment().apply {
                arguments = bundle
            }
        }
    }

    private lateinit var fileRepository: FileRepository
    private lateinit var menuController: BaseContract
    /**
     * Job returned by downloadFile, kept so onDestroyView can cancel it.
     */
    private var downloadFileJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if the host activity does not implement BaseContract.
        menuController = activity as BaseContract
        fileRepository = menuController.getFileRepository()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().progressBar.color = menuController.getBrandColor()
        // Throws if the fragment was created without arguments, for example not through
        // newInstance.
        val fileName = arguments!!.getString(PDF_FILE_NAME_EXTRA)
        downloadFileJob = fileRepository.downloadFile(
            fileName = fileName,
            coroutineContext = Dispatchers.Main + Job(),
            onSuccess = {
                val filePath = saveResponseToFile(context!!, BUSINESS_TERMS_OF_USE_PDF, it)
                val file = File(filePath!!)
                requireView().pdfView.fromFile(file)
                    .load()
                requireView().progressBar.visibility = View.GONE
            },
            onFailed = { code, message ->
                requireView().progressBar.visibility = View.GONE
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, so the title is applied again each time the fragment returns to the
        // front.
        activity?.title = arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Done here because the download callbacks call requireView(), which throws once the view
        // is gone.
        downloadFileJob?.cancel()
    }
}
