/*
 * Asks the passenger for a CPF in a numeric, auto-formatted dialog and saves it only after the
 * server accepts it. The typed value is first checked with Util.validarCpf, then sent through
 * AtualizarDadosPessoaisService as an "update" request. If the server confirms, the CPF is written
 * into the stored ClienteSetupObj and onFinish is posted. An invalid CPF, or a server error that
 * carries a message, reopens the dialog with the typed value filled in, so the user can correct it
 * instead of starting over.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.json.TratarPassageiroObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixdaro.passenger.drivermachine.servico.AtualizarDadosPessoaisService;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class CPFUtil {

    /**
     * cpfInicial fills the field when the dialog opens. The "depois" button is wired to
     * dismissCallback. The returned dialog is the one whose field gets the numeric input type and
     * the CPF watcher below.
     */
    public static AlertDialog mostrarDialogoCpf(final Context ctx, final String cpfInicial, final Runnable onFinish, final ICallback dismissCallback){
        final AlertDialog dialog = Util.showEditTextDialog(ctx, R.string.exigir_cpf_passageiro_title, R.string.exigir_cpf_passageiro_message, cpfInicial, R.string.salvar, new ICallback() {
            @Override
            public void callback(String requestType, Serializable data) {
                // A null value means the dialog delivered no text, so nothing is validated or
                // sent.
                if (data == null) {
                    return;
                }

                final String cpf = (String) data;
                if(!Util.validarCpf(ctx, cpf)){
                    Util.showMessageAviso(ctx, R.string.cpfinvalido, new ICallback() {
                        @Override
                        public void callback(String requestType, Serializable data) {
                            // Opens a new dialog with the rejected text and the same callbacks
                            // once the warning is closed, so the user can edit the CPF rather than
                            // retype it.
                            mostrarDialogoCpf(ctx, cpf, onFinish, dismissCallback);
                        }
                    });
                    return;
                }

                // Loaded before the request so that the success callback updates and saves this
                // same object.
                final ClienteSetupObj clienteObj = ClienteSetupObj.carregar(ctx);

                final AtualizarDadosPessoaisService service = new AtualizarDadosPessoaisService(ctx, new ICallback() {
                    @Override
                    public void callback(String erro, Serializable data) {
                        // A null response and a response whose isSuccess is false are both
                        // failures. When erro is empty, no warning appears and no new dialog is
                        // opened, so the flow just ends.
                        if (data == null || !((TratarPassageiroObj) data).isSuccess()) {
                            if (!Util.ehVazio(erro)) {
                                Util.showMessageAviso(ctx, erro, new ICallback() {
                                    @Override
                                    public void callback(String requestType, Serializable data) {
                                        mostrarDialogoCpf(ctx, cpf, onFinish, dismissCallback);
                                    }
                                });
                            }

                            return;
                        }

                        // The CPF is stored locally only after the server has confirmed it.
                        clienteObj.setCpf(cpf);
                        clienteObj.salvar(ctx);

                        if(onFinish != null){
                            // Posting onFinish through a Handler runs it on a later pass of the
                            // current thread's looper, not inside this callback.
                            new Handler().post(onFinish);
                        }
                    }
                });

                final FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);

                final TratarPassageiroObj passageiroObj = new TratarPassageiroObj();
                // The request names the user by the FCM token and the stored e-mail, and carries
                // only the new CPF.
                passageiroObj.setUser_id(fcmConfig.getToken());
                passageiroObj.setLogin(clienteObj.getEmail());
                passageiroObj.setCpf(cpf);
                passageiroObj.setOp("update");

                service.enviar(passageiroObj);
            }
        }, R.string.depois, dismissCallback);

        final EditText input = dialog.findViewById(R.id.editText);
        // Only number-class input is allowed. The watcher then reformats the text on every change
        // through Util.formatarEditTextCpf.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                Util.formatarEditTextCpf(s, start, before, count, input, ctx);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        return dialog;
    }
}
