/*
 * Guards the pay history behind a small multiplication check. It shows a random product of two
 * digits and compares the typed text with the expected result as a string. Each text change
 * updates the check or error icon, and the submit button is enabled only on an exact match. A
 * correct submit hides the keyboard and asks PayHistoryActivity to swap in HistoryPayFragment.
 * Tapping retry draws a new question and re-checks whatever is already typed.
 */
package com.netease.cc.pay.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.pay.R
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.util.SoftKeyboardWatcher
import com.netease.cc.util.ToastUtil
import app.pay.databinding.FragmentVerifyBinding
import viewutil.ViewVisibilityUtils

class VerifyFragment : BaseRxFragment() {

    companion object VerifyFragmentFactory {
        private val TAG = VerifyFragment::class.java.simpleName

        fun getTagName(): String = TAG

        @JvmStatic
        fun create(): VerifyFragment {
            val fragment = VerifyFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Set in onCreateView, so every other member may only run after the view is created.
     */
    private lateinit var binding: FragmentVerifyBinding

    /**
     * The correct answer as text; generateChallenge replaces this initial value in onViewCreated.
     */
    private var expectedAnswer: String = Int.MIN_VALUE.toString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        generateChallenge()
    }

    private fun bindListeners() {
        binding.verifyIcon.setOnClickListener {
            clearIfIncorrect(this, it)
        }

        binding.retryIcon.setOnClickListener {
            onRefreshClicked(this, it)
        }

        binding.verifyButton.setOnClickListener {
            verifyAnswer(this, it)
        }

        val passwordInput = binding.passwordInput
        passwordInput.addTextChangedListener(textWatcher)

        // Focus and the keyboard are requested 100 ms after posting rather than immediately.
        passwordInput.postDelayed({ focusAndShowKeyboard(passwordInput, this) }, 100L)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateInputState(s?.toString())
        }

        override fun afterTextChanged(str: Editable?) {

        }
    }

    /**
     * Compared as strings, so "021" does not match "21". The icon shows only for non-empty input,
     * and the submit button's state follows the match.
     */
    private fun updateInputState(userAnswer: String?) {
        val hasInput = !userAnswer.isNullOrEmpty()
        ViewVisibilityUtils.setVisible(binding.verifyIcon, hasInput)

        if (userAnswer == expectedAnswer) {
            binding.verifyIcon.setImageResource(R.drawable.ic_verify_input_right)
            setSubmitEnabled(true)
        } else {
            binding.verifyIcon.setImageResource(R.drawable.ic_verify_input_error)
            setSubmitEnabled(false)
        }
    }

    /**
     * Clears the input only when it does not match, so a correct answer is kept.
     */
    private fun clearIfIncorrect(fragment: VerifyFragment, view: View) {
        val inputText = fragment.binding.passwordInput.text?.toString()
        if (inputText != fragment.expectedAnswer) {
            fragment.binding.passwordInput.setText("")
        }
    }

    private fun onRefreshClicked(fragment: VerifyFragment, view: View) {
        fragment.generateChallenge()
    }

    /**
     * On a match, it hides the keyboard and, only when hosted by PayHistoryActivity, switches to
     * the history fragment. On a mismatch, it logs and shows a toast.
     */
    private fun verifyAnswer(fragment: VerifyFragment, view: View) {
        val inputText = fragment.binding.passwordInput.text.toString()
        val isCorrect = inputText == fragment.expectedAnswer

        if (isCorrect) {
            Logger.debug(TAG, "验证成功")

            SoftKeyboardWatcher.hideKeyboardFromActivity(fragment.activity)

            val activity = fragment.activity
            if (activity is PayHistoryActivity) {
                activity.switchToHistoryDetailFragment()
            }

        } else {
            Logger.debug(TAG, "验证失败")

            ToastUtil.showToast(fragment.context, "结果不正确", 1)
        }
    }

    private fun focusAndShowKeyboard(editText: EditText, fragment: VerifyFragment) {
        editText.requestFocus()
        SoftKeyboardWatcher.showKeyboardFromActivity(fragment.activity)
    }

    /**
     * The background drawable is swapped together with the enabled state.
     */
    private fun setSubmitEnabled(isEnabled: Boolean) {
        binding.verifyButton.isEnabled = isEnabled
        val verifyBtnBg = if (isEnabled) {
            R.drawable.bg_pay_history_verify_btn_enbale
        } else {
            R.drawable.bg_pay_history_verify_btn_unable
        }
        binding.verifyButton.setBackgroundResource(verifyBtnBg)
    }

    @SuppressLint("SetTextI18n")
    private fun generateChallenge() {
        val a = (0..9).random()
        val b = (0..9).random()
        val result = a * b

        expectedAnswer = result.toString()
        binding.verifyQuestion.text = "$a*$b=?"

        val userAnswer = binding.passwordInput.text?.toString()
        updateInputState(userAnswer)
    }

}
