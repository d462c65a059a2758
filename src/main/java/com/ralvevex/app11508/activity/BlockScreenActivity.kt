package com.ralvevex.app11508.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app11508.R

/**
 * Shown instead of the app when the server reports that the application was stopped by its
 * admin. It offers nothing else; leaving it closes the app.
 */
class BlockScreenActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockScreenActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_screen)
    }
}
