package com.velvenix.main.bean;

/**
 * A ledger row of the account: what it was, when, its direction (type "1" out, else in) and amount.
 */
public class MoneyBean {
    private String kind;
    private String create_time;
    /**
     * Text. Compare with equals against "1" for outgoing rows. Any other value, null included,
     * counts as incoming.
     */
    private String type;
    /**
     * Kept as text. Parse before summing rows.
     */
    private String amount;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
