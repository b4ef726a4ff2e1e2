/*
 * Holds the calculator's current entry or result as a string and draws it right-aligned in a
 * fixed-height canvas with a beveled border. Typed characters arrive through append, while results
 * arrive through setString or the setValue overloads. Those calls raise the fix flag, so the next
 * append starts a new number instead of extending the result. getDblValue and getLongValue parse
 * the same string back into numbers, the long form in whatever radix the caller passes.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

// 表示用クラス
// Display 中には append メソッドにより入力イベント毎に Double として解釈される
// 値 or 入力された文字を display に表示する。
// 各計算操作のイベントに反応した時点で getDblValue により double に変換して表示する。

class Display extends Canvas
{
    private String buffer= "0";    // 表示上の値( 文字列 )
    private boolean fix= true;     // 直前に設定していたら true
    private final int margin= 5;   // 余白

    // 表示枠の色定義
    private Color backColor= new Color(221, 221, 221); // 金属灰色
    private Color stringColor= new Color( 0, 0, 0 );   // 黒色
    private Color intColor= new Color( 0, 0, 0 );
    private Color lightColor= new Color(204, 255, 255);	// 空色
    private Color midColor= new Color(153, 204, 204);	// 灰色
    private Color darkColor= new Color(51, 102, 102);	// 暗い青緑色

    // display オブジェクトを生成する。
    public Display( Font font, int width ){
		setFont( font );
		reshape( 0, 0, width, 50 );
    }

    // 各計算操作のイベントに反応する際、表示される文字列に対応する値を出力するために
    // この文字列を buffer に付加する。
    public void append( String s ){
   
            System.out.println("append = "+s);
        
		// After a result, for example buffer "3.0" with fix set, typing "5" clears first and gives
		// "5", not "3.05"; the initial "0" with fix true is replaced the same way.
		if( fix ) clear();
		this.buffer += s;
		repaint();
    }

	// キー操作による入力を促すため、display 上の計算結果の表示を消す。
	public void clear(){
		this.buffer="";
		fix= false;
		repaint();
	}

	// display 上に表示されている(結果)を調べる
	// float, double への変換を行うメソッド。
	public double getDblValue()
	{
		return Double.valueOf( buffer ).doubleValue();
 	}

	// 引数で指定された各進法に従った long 数値 を返す。
	// （いずれも、表示上は対応する radix 文字列 を解釈するが、戻り値は、long 数値になる。）
	public long getLongValue( int radix )
	{
		if( radix == JVCalc.RADIX_10 ){
			try{
				return( Long.parseLong( buffer ) );
			}catch( NumberFormatException e ){
				// Decimal text with a fraction or exponent fails parseLong and is truncated toward
				// zero through the double, so "12.7" gives 12; text that is no number at all
				// throws from getDblValue instead.
				return( (long)getDblValue() );
			}
		}
		else{
			// setValue writes negatives as unsigned two's complement, e.g. -1 in hex as
			// "ffffffffffffffff", so the text is read back the same way.
			return( Long.parseUnsignedLong( buffer, radix ) );
		}
	}

	// 画面クリア時等にディスプレイパネルを作成する。
	public void paint( Graphics g ){
		paintDisplay( g, false );
	}

	// ディスプレイの境界線を描画する。
	public void paintBorder( Graphics g, int x, int y, int w, int h )
	{
		int[] ax= new int[]{ x, x+1, x+2, x+3, x+4 };
		int[] ay= new int[]{ y, y+1, y+2, y+3, y+4 };
		int[] xx= new int[]{ x+w-1, x+w-2, x+w-3, x+w-4, x+w-5 };
		int[] yy= new int[]{ y+h-1, y+h-2, y+h-3, y+h-4, y+h-5 };

		g.setColor( lightColor );
		
		g.drawLine( ax[0], ay[0], xx[1], ay[0] ); // 上
		g.drawLine( ax[0], ay[1], ax[0], yy[1] ); // 左
		g.drawLine( xx[2], ay[2], xx[2], yy[2] ); // 右
		g.drawLine( ax[2], yy[2], xx[2], yy[2] ); // 下

		g.setColor( midColor );
		
		g.drawLine( ax[1], ay[1], xx[1], ay[1] );
		g.drawLine( ax[1], ay[2], ax[1], yy[1] );
		g.drawLine( xx[1], ay[2], xx[1], yy[1] );
		g.drawLine( ax[2], yy[1], xx[2], yy[1] );
		
		g.drawLine( ax[3], ay[3], xx[3], ay[3] );
		g.drawLine( xx[3], ay[4], xx[3], yy[3] );
		g.drawLine( ax[3], yy[3], xx[3], yy[3] );
		
		g.drawLine( ax[2], yy[1], xx[2], yy[1] );

		g.setColor( darkColor );
		
		g.drawLine( ax[2], ay[2], xx[3], ay[2] ); // 上
		g.drawLine( ax[2], ay[3], ax[2], yy[3] ); // 左
		g.drawLine( xx[0], ay[0], xx[0], yy[0] ); // 右
		g.drawLine( ax[0], yy[0], xx[0], yy[0] ); // 下
	}

	// ディスプレイの境界線及び display を再描画する。
	public void paintDisplay( Graphics g, boolean flag )
	{
		Dimension size= size();
		FontMetrics fm= g.getFontMetrics();
		int w= fm.stringWidth( buffer );

		if( !flag ) paintBorder( g, 0, 0, size.width, size.height );

		g.setColor( backColor );
		g.fillRect( 3, 4, size.width-6, size.height-8 );

		g.setColor( stringColor );
		// Clipping to the filled area keeps text wider than the display from drawing over the
		// border; since the text is right-aligned, the leading characters are the ones cut off.
		g.clipRect( 3, 4, size.width-6, size.height-8 );
		// The x position leaves a 10-pixel right gap: width 200 and text width 50 give x = 140.
		// The baseline centres the line: height 50, font height 28 and ascent 22 give 11 + 22 =
		// 33.
		g.drawString( buffer, size.width-w-2*margin, (size.height-fm.getHeight())/2
							+fm.getAscent() );
	}

	// 次の入力時に表示が消去されるように設定する。
	public void reset(){
		fix= true;
	}

	// 各計算操作のイベントに反応した際、display 上に文字列を設定する。
	public void setString( String s ){
		fix= true;
		buffer= s;
		repaint();
	}

	// double 値を文字列に変換して buffer に設定する。
	// double の浮動小数点表示のため、精度は十分とは言えない。
	public void setValue( double d ){
		buffer= String.valueOf( d );
		fix= true;
		repaint();
	}
	
	// 各進法に従う long 数値 を各進数表の表示用文字列に変換して、buffer に設定する。
	public void setValue( long l, int radix )
	{
		switch( radix ){
		case JVCalc.RADIX_10:
			buffer= String.valueOf( l );
			break;
		case JVCalc.RADIX_8:
			buffer= Long.toOctalString( l );
			break;
		case JVCalc.RADIX_2:
			buffer= Long.toBinaryString( l );
			break;
		case JVCalc.RADIX_16:
			buffer= Long.toHexString( l );
			break;
		}
		fix= true;
		repaint();
	}

	public void update(Graphics g) // 境界線を描かずに再描画する
	{
		// AWT calls update after repaint, so overriding it skips the default background clear and
		// passes true to leave the border undrawn on each keystroke; only paint redraws the
		// border.
		paintDisplay( g, true );
	}
}
