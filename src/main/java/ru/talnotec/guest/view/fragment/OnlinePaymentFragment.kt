/*
 * Shows an online payment page in a WebView, loading the URL found under the paymentUrl argument,
 * and watches navigation for success or failure paths so it can reveal a button that reports the
 * outcome to the hosting activity. A custom WebViewClient does the work. On API levels below 21 it
 * fetches intercepted requests itself through an OkHttp client that trusts a certificate bundled
 * as a raw resource. On SSL errors it lets the load continue only when the server certificate is
 * within its validity dates and either equals one bundled certificate or verifies against the
 * other.
 */
package ru.talnotec.guest.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.databinding.DataBindingUtil
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.Date

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.Request

import ru.talnotec.guest.databinding.FOnlinePaymentBinding
import ru.talnotec.guest.presentation.view.OnlinePaymentView
import ru.talnotec.guest.teahouse.R
import ru.talnotec.tool.TLSSocketFactory
import ru.talnotec.util.setOnSingleClickListener
import ru.talnotec.util.setVisible

class OnlinePaymentFragment : BaseFragment() {
    private lateinit var binding: FOnlinePaymentBinding
    /**
     * Held through savedState starting at false; set to true on reaching the success path and
     * false on the failure path, so it stays false until a success URL is seen.
     */
    var paymentResult by savedState(false)

    override val title: String  get() = getString(R.string.order_payment)





    override fun onAttach(context: Context) {
        appComponent.inject(this)
        super.onAttach(context)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.f_online_payment, container, false)

        binding.paymentInfo.settings.setSupportZoom(true)
        binding.paymentInfo.settings.javaScriptEnabled = true
        // The !! throws when there are no arguments or no paymentUrl entry.
        binding.paymentInfo.loadUrl(arguments?.getString("paymentUrl")!!)

        binding.paymentInfo.webViewClient = object : WebViewClient() {
            // Client that trusts the bundled payment certificate (used for requests on API < 21)
            private val okHttpClient by lazy {
                val keyStoreType = KeyStore.getDefaultType()
                val keyStore = KeyStore.getInstance(keyStoreType)
                // Loading with a null stream and password creates an empty in-memory store, so the
                // payment2 certificate becomes its only trusted entry.
                keyStore.load(null, null)
                keyStore.setCertificateEntry("ca", loadRawCertificate(R.raw.payment2))
                val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                val tmf = TrustManagerFactory.getInstance(tmfAlgorithm).also {
                    it.init(keyStore)
                }
                SSLContext.getInstance("TLS").also {
                    it.init(null, tmf.trustManagers, null)
                }.let {
                    // OkHttp needs the trust manager alongside the socket factory, so the first
                    // trust manager from the factory is cast to X509TrustManager and paired with
                    // the wrapped socket factory.
                    OkHttpClient.Builder().sslSocketFactory(TLSSocketFactory(it.socketFactory), tmf.trustManagers[0] as X509TrustManager).build()
                }
            }

            // One X.509 parser, created on first use, serves both the raw resources and the
            // certificates taken from SSL errors.
            private val certFactory by lazy {
                CertificateFactory.getInstance("X.509")
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                // Only pre-Lollipop devices fetch requests manually; on newer devices, and for a
                // null URL, super returns null and WebView loads the resource itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (url != null) {
                        return try {
                            val request = Request.Builder().url(url).build()
                            val response = okHttpClient.newCall(request).execute()
                            // The MIME type comes from the content-type header, or text/plain when
                            // the header is absent; the encoding comes from the body's charset, or
                            // utf-8 when none is declared.
                            WebResourceResponse(response.header("content-type", "text/plain"),
                                response.body()?.contentType()?.charset()?.name() ?: "utf-8",
                                response.body()?.byteStream())
                        } catch (ex: Exception) {
                            ex.printStackTrace();
                            // Any failure yields an empty text/plain response, so the WebView gets
                            // no content for that resource instead of loading it itself.
                            WebResourceResponse("text/plain", "utf-8", null)
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url)
            }

            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
            ): Boolean {
                // Matching is by substring, so the path counts anywhere in the URL, including the
                // query string; success is checked before failure.
                if (url.contains("guest/payment/success")) {
                    paymentResult = true
                    binding.buttonBackToOrder.setVisible(true)
                    binding.buttonBackToOrder.setOnSingleClickListener {
                        (activity as? OnlinePaymentView)?.onPaymentFinished()
                    }
                } else
                    if (url.contains("guest/payment/failure")) {
                        paymentResult = false
                        binding.buttonBackToOrder.setVisible(true)
                        binding.buttonBackToOrder.setOnSingleClickListener {
                            (activity as? OnlinePaymentView)?.onPaymentFailed()
                        }
                    }
                // Returning false lets the WebView keep loading every URL, including the success
                // and failure pages.
                return false
            }

            override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
            ) {
                val sslCert = error?.certificate
                if (sslCert != null) {
                    val validFromDate = sslCert.validNotBeforeDate
                    val validToDate = sslCert.validNotAfterDate
                    val now = Date()
                    // Both bounds are inclusive; an expired or not-yet-valid certificate skips
                    // straight to the default handling.
                    if (now >= validFromDate && now <= validToDate) {
                        // Proceed if the server certificate matches the bundled one or is signed by the bundled CA
                        val serverCert = sslCert.convertSslCertificate()
                        val bundledCert = loadRawCertificate(R.raw.payment)
                        if (serverCert != null && bundledCert != null) {
                            // Certificate equality compares the encoded forms, so only a
                            // byte-identical certificate matches.
                            if (serverCert == bundledCert) {
                                handler?.proceed()
                                return
                            } else {
                                val bundledCaCert = loadRawCertificate(R.raw.payment2)
                                try {
                                    // verify throws when the server certificate was not signed
                                    // with the bundled CA's key; the exception is swallowed so
                                    // control falls through to the default handling.
                                    serverCert.verify(bundledCaCert?.publicKey)
                                    handler?.proceed()
                                    return
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
                // The default WebViewClient handling cancels the load.
                super.onReceivedSslError(view, handler, error)
            }

            private fun loadRawCertificate(resId: Int): Certificate? {
                // Returns null when the resource does not parse as a certificate; the stream is
                // closed in every case, and close errors are ignored.
                val input = resources.openRawResource(resId)
                var certificate: Certificate? = null
                try {
                    certificate = certFactory.generateCertificate(input)
                } catch (e: CertificateException) {
                } finally {
                    try {
                        input.close()
                    } catch (e: IOException) {
                    }
                }
                return certificate
            }

            private fun SslCertificate.convertSslCertificate(): Certificate? {
                // The encoded certificate is read from the Bundle that saveState produces, under
                // the x509-certificate key; missing bytes or a parse failure give null.
                val bytes = SslCertificate.saveState(this).getByteArray("x509-certificate")
                return bytes?.let {
                    var certificate: Certificate? = null
                    try {
                        certificate = certFactory.generateCertificate(ByteArrayInputStream(it))
                    } catch (e: CertificateException) {
                    }
                    certificate
                }
            }
        }

        return binding.root
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }



// Фабрика для создания фрагмента (реализована паттерном Companion)
    companion object {
        /**
         * Builds the fragment for a payment URL, which onCreateView reads back under the
         * paymentUrl key.
         */
        fun newInstance(paymentUrl: String) =
            OnlinePaymentFragment().apply {
                arguments?.putString("paymentUrl", paymentUrl)
            }
    }
}
