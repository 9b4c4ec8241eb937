package com.fenrenix.push.entity;

import android.content.Context;

/**
 * The gateway's public signing key (RSA, X.509, Base64), kept AES-encrypted with
 * SignatureVerifier.DECRYPT_KEY (CipherUtils: IV + cipher text) and Base64-encoded.
 * SignatureVerifier checks each message's "dna" signature with it.
 */
public final class ConfigProvider {
    private static final String ENCRYPTED_PUBLIC_KEY = "BY+QfRAPxka5lJrG1xenPcNdrkRyHVlpAhu2Rs4hLp6y0S0FwH5TYUYdmXFEDgepfohuDdZIA8jzoP/8VsEvTUEyVxzZAZ08zwqUHlu189BH7nVqQpJ4SywcQ0lnLR7+5S7Ue1EQm+8QUmkgBCzmp3kFwtTzwtru/gbSCLrQt8SdEyo8T0dZH9kIJQx0/DMBpAHO0fWbZSHaaUALMB2gh9W0adlggPi1vQMuRRCb5qp6C1LaNx2HG+y5RsqE/8tIOOcra5+z2ur0WjZcCHY7hBVOc9Nxwl5DhiQsuxmC5j6pyjn7DR1S0NQ9Av851SHUzq+467v0DwILZUMET3CQ2vcI9/6CsydsBChgMLojdcuKKgISxZeQnHY6HQokIx5ua1g5GjhzignIsoYqF4cfC/E6eqLgz/xBJCU68LY9dt+0AROAFA/SyIOda3PMs8/sP02nCZoDv7chE5zhwiSUpMbQsdQlr+pMZnf/iTp2M7HQADffBoXp+o4Brv1R7UNrT5Ld1IAZDqUOesCh75RMbXzk0PfQg3Jc2aNB1Ez0g/0=";

    private ConfigProvider() {
    }

    public static String getEncryptedPublicKey(Context context) {
        return ENCRYPTED_PUBLIC_KEY;
    }
}
