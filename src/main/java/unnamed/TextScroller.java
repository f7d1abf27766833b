package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Handles texts to display.
 */
public final class TextScroller {
	//字符串组
	private String[] lines = null;

	//定位剧情程序：行，字符串上的字符
	private int lineIndex = 0;
	private int charIndex = 0;

	//显示区域宽度
	private short width;
	
	//实际行高
	private short lineHeight;
	
	//能显示的总行数
	private short maxLines;
	
	private Font font;
	
	//等待显示的一个字符
	private char pending;
	
	//显示的行
	private String[] displayLines;
	private int currentLine = 0;

	//true - 显示满一屏
	//complete - true 所有剧情都显示完成
	private boolean finished;
	private boolean complete;
	
	//0 - null
	//1 - message (face image)
	public int mode;
	
	//头像 - null 空
	public Image faceImage;
	
	//true - face on the left
	//false - face on the right
	private boolean faceLeft;
	
	//头像名称
	private String faceName;
	
	/**
	 * 初始化
	 * @param width - 显示区域宽度
	 * @param height - 显示区域高度
	 */
	public TextScroller(final int width, final int height, Font font){
		this.width = (short)width;
		this.font = font;
		int actualHeight = this.font.getHeight();
		// Line height is capped at 20 pixels even if the font is taller.
		lineHeight = (short)( 20 > actualHeight ? actualHeight : 20);
		// Whole lines only; a height below one line gives zero rows and an empty displayLines
		// array.
		maxLines = (short) (height / lineHeight);
		displayLines = new String[maxLines];
		finished = false;
		complete = true;
	}
	
	/**
	 * Clears any face image and resets reading to the first character.
	 */
	public final void show(final String[] s, final int mode){
		faceImage = null;
		lines = s;
		pending = '\0';
		for(int i=0;i<maxLines;i++)
			displayLines[i] = null;
		currentLine = 0;
		finished = false;
		complete = false;
		this.mode = mode;

		//定位剧情程序：行，字符串上的字符
		lineIndex = 0;
		charIndex = 0;

	}
	
	public final void show(final String[] s,final int mX,
			final Image face, final boolean faceLeft, final String faceName){
		lines = s;
		// Assumes face is not null.
		this.faceImage = Image.createImage(face);
		this.faceLeft = faceLeft;
		this.faceName = faceName;

		pending = '\0';
		for(int i=0;i<maxLines;i++)
			displayLines[i] = null;
		currentLine = 0;
		finished = false;
		complete = false;
		mode = 1;

		//定位剧情程序：行，字符串上的字符
		lineIndex = 0;
		charIndex = 0;

	}
	
	/**
	 * Draws text to screen.
	 * @param g - graphics
	 * @param x - x
	 * @param y - y
	 */
	public final void draw(Graphics g, final int x, final int y)
	{
		
		advance();
		
		g.setFont(font);

		for(int i=0;i<maxLines;i++)
		{
			try{
				// A null row makes drawString throw, and the catch stops the loop there, so only
				// the filled rows are drawn.
				g.drawString(displayLines[i],x,y + (i*lineHeight),Graphics.LEFT | Graphics.TOP);
			}catch(Exception e){
				break;
			}
		}

		if(faceImage != null){
			if(faceLeft)
				g.drawImage(faceImage, 60, 226
						, Graphics.BOTTOM | Graphics.HCENTER);
			else
				g.drawImage(faceImage, 180, 226
						, Graphics.BOTTOM | Graphics.HCENTER);

			game.MessageBox.drawSelectorBar(g, 10, game.GameConstants.namePlateY);
			
			g.setColor(0xFFFFFF);
			g.drawString(faceName, 10 + 4, game.GameConstants.namePlateY + 4,
					Graphics.LEFT | Graphics.TOP);
		}

	}
	
	/**
	 * 底层的消息栏，默认在消息栏下面一行
	 * @param g - Graphics
	 * @param offsetX - 偏移横坐标（未使用）
	 * @param offsetY - 偏移纵坐标（未使用）
	 */
	public final void drawBottom(Graphics g, final int offsetX,
			final int offsetY) {
		int cachedLine = currentLine;
		// Keeps advancing until a new line starts or the page fills, so each call reveals at least
		// one more line.
		while(cachedLine == currentLine)
		{
			if(!finished)
				advance();
			else
				break;
		}
		
		g.setFont(font);
		
		for(int i=0;i<maxLines;i++)
		{
			try{
				g.drawString(displayLines[i],10,230+(i*lineHeight),Graphics.LEFT | Graphics.TOP);
			}catch(Exception e){
				break;
			}
		}
	}
	
	private void advance(){
		if(lines == null)
		{
			// With no text, a placeholder line is set and nothing is shown this call; later calls
			// display it.
			lines = new String[]{"什么空"};
			return;
		}
		
		//再向前探测
		if(pending == '\0'){
			if(lineIndex < lines.length){
				// The end of each source line becomes a '\n', so every string in lines starts a
				// new display row.
				if(charIndex >= lines[lineIndex].length())
				{
					lineIndex++;
					charIndex = 0;
					pending = '\n';
				}
				else{
					pending = lines[lineIndex].charAt(charIndex);
					charIndex++;
				}
			} else if(!finished) // no line left, as with an empty text: end the page and the text
				pending = '\n';
		}

		//若满行
		if(finished)
			return;
		
		//初始化显示行
		if(displayLines[currentLine] == null)
			displayLines[currentLine] = "";
		
		//判断是否为换行字符
		if(pending == '\n')
		{
			currentLine++;

			// A full page stops advancing until nextPage() is called; complete is set only after
			// the last line has been used.
			if(currentLine == maxLines)//已满屏
				finished = true;
			if(lineIndex >= lines.length)//所有剧情完毕
			{
				complete = true;
				finished = true;
			}

			pending = '\0';
			return;
		}
		
		// Wraps a character that would overflow the width; on the last row the character stays
		// pending and is written first on the next page.
		if(font.stringWidth(displayLines[currentLine]) + font.charWidth(pending)> width)//超过显示宽度则换行
		{
			currentLine++;
			if(currentLine == maxLines)//行到头
			{
				finished = true;
			} else//字符原样写入
			{
				displayLines[currentLine] = String.valueOf(pending);
				pending = '\0';
			}
		} else//字符原样写入
		{
			displayLines[currentLine] += String.valueOf(pending);
			pending = '\0';
		}
	}

	//scroll to next message / automatically complete current
	public final void nextPage(){
		if(finished){
			for(int i=0;i<maxLines;i++)
				displayLines[i] = null;
			currentLine = 0;
			finished = false;
			// After the final page, the text is dropped and mode goes back to 0, so isEmpty()
			// turns true.
			if(complete)
			{
				lines = null;
				mode = 0;
				lineIndex = 0;
				charIndex = 0;
			}
		} else
		{
			// While text is still being revealed, the first call fills the rest of the page at
			// once; a second call turns the page.
			while(!finished)
			{
				advance();
			}
		}
	}
	
	//对话是否完毕
	public final boolean isDone(){
		return complete;
	}
	
	public final boolean isEmpty(){
		if(lines == null)
			return true;
		else 
			return false;
	}

	public final int getHeight(){
		return currentLine * lineHeight;
	}

}
