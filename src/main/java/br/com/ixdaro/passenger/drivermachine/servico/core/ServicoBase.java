/*
 * Each enviar call may show a progress dialog, then starts a new thread that posts the object as
 * UTF-8 JSON and reads the reply. The result goes back through a main-looper Handler, which
 * dismisses the dialog before calling back. setShowProgress takes effect only if called before
 * enviar. Both constructors end in a single ICallback2, so the worker thread has one way to
 * answer.
 */
package br.com.ixdaro.passenger.drivermachine.servico.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;
import br.com.ixdaro.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base of the services: posts a request as JSON to the server's base URL plus the service's path on a
 * background thread, and calls back on the main thread with the reply parsed into the service's reply class.
 */
public class ServicoBase {

	protected final Context ctx;

	private final ICallback2 callback;

	private final String caminho;

	private final Class<? extends DefaultObj> classeResposta;

	private boolean showProgress;

	/**
	 * Wraps an ICallback in an ICallback2 that drops the connection-failure flag, so these callers
	 * can't tell an unreachable server from a refused request.
	 */
	protected ServicoBase(Context ctx, final ICallback callback, String caminho, Class<? extends DefaultObj> classeResposta) {
		this(ctx, new ICallback2() {
			@Override
			public void callback(String erro, Serializable data, boolean connectionFailed) {
				callback.callback(erro, data);
			}
		}, caminho, classeResposta);
	}

	protected ServicoBase(Context ctx, ICallback2 callback, String caminho, Class<? extends DefaultObj> classeResposta) {
		this.ctx = ctx;
		this.callback = callback;
		this.caminho = caminho;
		this.classeResposta = classeResposta;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void enviar(final Object obj) {
		// The dialog is built and shown on the calling thread, because the worker thread must not
		// touch views.
		final ProgressDialog progress = showProgress ? Util.getProgressDialog(ctx) : null;
		if (progress != null) {
			progress.show();
		}

		// The path is appended with no separator, so the result is the base URL followed directly
		// by, for example, avaliarTaxista.
		final String url = ctx.getString(R.string.url_servidor) + caminho;
		// Bound to the main looper, so the dismiss and the callback run on the UI thread whatever
		// thread called enviar.
		final Handler handler = new Handler(Looper.getMainLooper());

		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultObj resposta = null;
				String erro = null;
				boolean falhaConexao = false;

				try {
					HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
					conexao.setDoOutput(true);
					conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					try (OutputStream out = conexao.getOutputStream()) {
						out.write(new Gson().toJson(obj).getBytes(StandardCharsets.UTF_8));
					}

					// Only HTTP 200 is parsed. Any other status reports its status message as the
					// error and sets connectionFailed.
					if (conexao.getResponseCode() == HttpURLConnection.HTTP_OK) {
						try (Reader in = new InputStreamReader(conexao.getInputStream(), StandardCharsets.UTF_8)) {
							resposta = new Gson().fromJson(in, classeResposta);
						}
						// A 200 reply can still fail. For example, erros ["a", "b"] becomes "a\nb"
						// with connectionFailed false, while success false with no erros gives a
						// null message.
						if (!resposta.isSuccess() && resposta.getErros() != null) {
							erro = String.join("\n", resposta.getErros());
						}
					} else {
						erro = conexao.getResponseMessage();
						falhaConexao = true;
					}
				} catch (Exception e) {
					// No reply, or one that can't be read
					resposta = null;
					erro = e.getMessage();
					falhaConexao = true;
				}

				// Copied into final locals so the posted Runnable can capture them.
				final DefaultObj data = resposta;
				final String msgErro = erro;
				final boolean connectionFailed = falhaConexao;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (progress != null) {
							progress.dismiss();
						}
						callback.callback(msgErro, data, connectionFailed);
					}
				});
			}
		}).start();
	}
}
